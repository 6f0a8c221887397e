/*
 * Holds one untyped source object whose role is set by the constructor chosen, and offers
 * unrelated helpers that each cast it to what they need: a text-direction algorithm for isRtl, a
 * queue of at most 20 pooled objects for offer, a set of visited reflection types for visit, or a
 * measurement source for zzg. Each helper must be paired with the matching constructor, since a
 * mismatched cast fails at runtime. visit dispatches each type to a per-kind hook, abstract for
 * type variables and wildcards and empty by default for the rest.
 */
package com.google.zxing;

import android.content.Context;

import androidx.core.text.TextDirectionHeuristicsCompat$TextDirectionAlgorithm;

import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import com.bumptech.glide.util.Util;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.gcm.zzo;
import com.google.android.gms.measurement.internal.zzet;
import com.google.android.gms.measurement.internal.zzga;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import kotlin.ExceptionsKt;

public abstract class Binarizer implements zzgy {
    /**
     * Each method casts this to the type it expects, so calling one whose type does not match the
     * constructor used throws ClassCastException.
     */
    public Object source;

    /**
     * Leaves source null, which isRtl treats as having no algorithm and answers with defaultIsRtl.
     */
    public Binarizer() {
    }

    public Binarizer(Object obj) {
        this.source = obj;
    }

    /**
     * Keeps the measurement source that zzg later reads its zzn service from.
     */
    public Binarizer(zzgd measurementSource) {
        ExceptionsKt.checkNotNull(measurementSource);
        this.source = measurementSource;
    }

    // Mode 6 tracks visited types in a set; any other mode keeps a bounded pool queue.
    public Binarizer(int i) {
        if (i != 6) {
            char[] hexChars = Util.HEX_CHAR_ARRAY;
            // The capacity hint of 20 equals the cap that offer enforces.
            source = new ArrayDeque<>(20);
            return;
        }
        source = new HashSet<>();
    }

    public final boolean isRtl(CharSequence charSequence, int i) {
        // An offset equal to the length passes with nothing left to check; for a length of 5, i of
        // 5 gives 0 and is accepted, while i of 6 gives -1 and throws.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        } else if (((TextDirectionHeuristicsCompat$TextDirectionAlgorithm) this.source) == null) {
            return defaultIsRtl();
        } else {
            int checkRtl = ((TextDirectionHeuristicsCompat$TextDirectionAlgorithm) this.source).checkRtl(charSequence, i);
            // A result of 0 means right-to-left and 1 means left-to-right; any other value, such
            // as 2, defers to defaultIsRtl.
            if (checkRtl != 0) {
                return checkRtl != 1 ? defaultIsRtl() : false;
            }
            return true;
        }
    }

    public abstract HybridBinarizer createBinarizer(LuminanceSource luminanceSource);

    public abstract BitArray getBlackRow(int i, BitArray bitArray);

    public abstract boolean defaultIsRtl();

    public abstract BitMatrix getBlackMatrix();

    public abstract void visitTypeVariable(TypeVariable typeVariable);

    public abstract void visitWildcardType(WildcardType wildcardType);

    public final void offer(Poolable poolable) {
        // Once 20 items are queued further offers are dropped without notice; a queue of size 19
        // accepts one more and reaches the cap.
        if (((Queue) this.source).size() < 20) {
            ((Queue) this.source).offer(poolable);
        }
    }

    public final void visit(Type... typeArr) {
        for (Type type : typeArr) {
            // Set.add returns false for a type already present, so a type seen earlier, including
            // one reached again from inside a hook, is skipped instead of visited twice.
            if (type != null && ((Set) this.source).add(type)) {
                // If a hook throws, the catch removes the type from the set before rethrowing the
                // same throwable, so a failed visit does not count as seen and a later call may
                // try it again.
                try {
                    if (type instanceof TypeVariable) {
                        visitTypeVariable((TypeVariable) type);
                    } else if (type instanceof WildcardType) {
                        visitWildcardType((WildcardType) type);
                    } else if (type instanceof ParameterizedType) {
                        visitParameterizedType((ParameterizedType) type);
                    } else if (type instanceof Class) {
                        visitClass((Class) type);
                    } else if (type instanceof GenericArrayType) {
                        visitGenericArrayType((GenericArrayType) type);
                    } else {
                        // A Type outside the five handled kinds is reported as an AssertionError
                        // that names it.
                        String valueOf = String.valueOf(type);
                        // The extra 14 characters cover the "Unknown type: " prefix, so the
                        // builder does not need to grow.
                        StringBuilder sb = new StringBuilder(valueOf.length() + 14);
                        sb.append("Unknown type: ");
                        sb.append(valueOf);
                        throw new AssertionError((Object) sb.toString());
                    }
                } catch (Throwable th) {
                    ((Set) this.source).remove(type);
                    throw th;
                }
            }
        }
    }

    /**
     * These hooks ignore their argument by default; subclasses override the kinds they need, while
     * type variables and wildcards must always be handled.
     */
    public void visitGenericArrayType(GenericArrayType genericArrayType) {
    }

    public void visitClass(Class cls) {
    }

    public void visitParameterizedType(ParameterizedType parameterizedType) {
    }

    @Override
    public final zzga zzaB() {
        throw null;
    }

    @Override
    public final zzo zzay() {
        throw null;
    }

    @Override
    public final Clock zzax() {
        throw null;
    }

    @Override
    public final Context zzaw() {
        throw null;
    }

    @Override
    public final zzet zzaA() {
        throw null;
    }

    public void zzg() {
        // Reads the zzn service from the measurement source, hands it to the static zzR, then runs
        // its zzg.
        zzga service = ((zzgd) this.source).zzn;
        zzgd.zzR(service);
        service.zzg();
    }
}
