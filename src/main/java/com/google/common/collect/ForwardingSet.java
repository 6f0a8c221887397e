/*
 * Presents a set view whose read operations (contains, containsAll, isEmpty, iterator, size,
 * toArray) forward to the delegate reached by casting this object to TypeToken$TypeSet, while add,
 * addAll, remove, removeAll and retainAll end in UnsupportedOperationException. Each public Set
 * method calls a helper of the same name suffixed with the ForwardingCollection path, and that
 * helper does the work, so behavior changes belong in the helpers. Only equals and hashCode call
 * this class's own abstract delegate() without the cast.
 */
package com.google.common.collect;

import com.google.common.reflect.TypeToken$TypeSet;
import com.squareup.moshi.ClassFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class ForwardingSet extends ClassFactory implements Set, Collection {
  public ForwardingSet() {
    super(3);
  }

  @Override
  public abstract ImmutableSet delegate();

  @Override
  public final boolean equals(Object object) {
    // A reference-equal argument returns true without touching the delegate; otherwise the answer
    // is the delegate's own equals against the argument.
    return object == this || delegate().equals(object);
  }

  @Override
  public final int hashCode() {
    // Hashes the same delegate that equals compares, so a wrapper hashes like the set it stands
    // for.
    return delegate().hashCode();
  }

  @Override
  public final boolean add(Object element) {
    // The helper throws UnsupportedOperationException on every path, so the following throw is
    // never reached; it only satisfies the boolean return type.
    add$com$google$common$collect$ForwardingCollection(element);
    throw null;
  }

  /**
   * Reads the delegate through the cast and calls getClass on it, so a receiver that is not a
   * TypeToken$TypeSet fails with ClassCastException and a null delegate with NullPointerException,
   * both before the UnsupportedOperationException.
   */
  public final boolean add$com$google$common$collect$ForwardingCollection(Object element) {
    ((TypeToken$TypeSet) this).delegate().getClass();
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection collection) {
    addAll$com$google$common$collect$ForwardingCollection(collection);
    throw null;
  }

  /**
   * Same checks as the add helper, then refusal regardless of the collection's contents, even an
   * empty one.
   */
  public final boolean addAll$com$google$common$collect$ForwardingCollection(Collection collection) {
    ((TypeToken$TypeSet) this).delegate().getClass();
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    clear$com$google$common$collect$ForwardingCollection();
    throw null;
  }

  /**
   * Unlike the other mutators, this one calls clear on the delegate itself instead of only
   * checking that it exists.
   */
  public final void clear$com$google$common$collect$ForwardingCollection() {
    ((TypeToken$TypeSet) this).delegate().clear();
    throw null;
  }

  @Override
  public final boolean contains(Object object) {
    return contains$com$google$common$collect$ForwardingCollection(object);
  }

  /**
   * Membership, including how a null argument is handled, is decided entirely by the delegate's
   * contains.
   */
  public final boolean contains$com$google$common$collect$ForwardingCollection(Object object) {
    return ((TypeToken$TypeSet) this).delegate().contains(object);
  }

  @Override
  public final boolean containsAll(Collection collection) {
    return containsAll$com$google$common$collect$ForwardingCollection(collection);
  }

  public final boolean containsAll$com$google$common$collect$ForwardingCollection(Collection collection) {
    return ((TypeToken$TypeSet) this).delegate().containsAll(collection);
  }

  @Override
  public final boolean isEmpty() {
    return isEmpty$com$google$common$collect$ForwardingCollection();
  }

  public final boolean isEmpty$com$google$common$collect$ForwardingCollection() {
    return ((TypeToken$TypeSet) this).delegate().isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return iterator$com$google$common$collect$ForwardingCollection();
  }

  public final Iterator iterator$com$google$common$collect$ForwardingCollection() {
    // Hands back the delegate's own iterator, so iteration order and any support for removal come
    // from the delegate.
    return ((TypeToken$TypeSet) this).delegate().iterator();
  }

  @Override
  public final boolean remove(Object object) {
    remove$com$google$common$collect$ForwardingCollection(object);
    throw null;
  }

  /**
   * Removal is refused even when the element is absent and nothing would change.
   */
  public final boolean remove$com$google$common$collect$ForwardingCollection(Object object) {
    ((TypeToken$TypeSet) this).delegate().getClass();
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection collection) {
    removeAll$com$google$common$collect$ForwardingCollection(collection);
    throw null;
  }

  public final boolean removeAll$com$google$common$collect$ForwardingCollection(Collection collection) {
    ((TypeToken$TypeSet) this).delegate().getClass();
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection collection) {
    retainAll$com$google$common$collect$ForwardingCollection(collection);
    throw null;
  }

  public final boolean retainAll$com$google$common$collect$ForwardingCollection(Collection collection) {
    ((TypeToken$TypeSet) this).delegate().getClass();
    throw new UnsupportedOperationException();
  }

  @Override
  public final int size() {
    return size$com$google$common$collect$ForwardingCollection();
  }

  public final int size$com$google$common$collect$ForwardingCollection() {
    return ((TypeToken$TypeSet) this).delegate().size();
  }

  @Override
  public final Object[] toArray() {
    return toArray$com$google$common$collect$ForwardingCollection();
  }

  public final Object[] toArray$com$google$common$collect$ForwardingCollection() {
    // Passes ImmutableCollection.EMPTY_ARRAY as the template to the array-taking toArray, whose
    // contract sets the runtime type of the returned array from that template.
    return ((TypeToken$TypeSet) this).delegate().toArray(ImmutableCollection.EMPTY_ARRAY);
  }

  @Override
  public final Object[] toArray(Object[] array) {
    return toArray$com$google$common$collect$ForwardingCollection(array);
  }

  public final Object[] toArray$com$google$common$collect$ForwardingCollection(Object[] array) {
    // The caller's array is passed through unchanged, so whether it is filled or a new one is
    // allocated follows the delegate's toArray(Object[]).
    return ((TypeToken$TypeSet) this).delegate().toArray(array);
  }
}
