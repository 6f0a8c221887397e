/*
 * Minimal user entity contract: an id and a status string.
 */
package org.cyberix.android.app.chats.db.model;

public interface BaseUserEntity {
    public abstract java.lang.String getId();
    
    public abstract java.lang.String getStatus();
}
