/*
 * Empty marker interface that bounds which state types PagerStore can hold.
 */
package org.cyberix.android.app.service.common.paging;

public interface PagerState {
}
