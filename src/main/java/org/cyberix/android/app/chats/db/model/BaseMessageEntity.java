/*
 * Empty marker interface shared by message entity types.
 */
package org.cyberix.android.app.chats.db.model;

public interface BaseMessageEntity {
}
