/*
 * Base for serializable argument types, each naming itself by a constant string.
 */
package org.cyberix.android.app.chats.fragments.util;

import java.io.Serializable;

public abstract class BaseFragmentArg implements Serializable {

    public abstract String getBundleName();
}
