/*
 * A single action with no arguments and no result, stored by markdown elements and run later.
 */
package org.cyberix.android.app.chats.messages.util.markdown.commands;

public interface MarkdownCommand {
    void exec();
}
