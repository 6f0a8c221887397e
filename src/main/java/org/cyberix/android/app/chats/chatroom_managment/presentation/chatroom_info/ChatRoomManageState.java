package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info;

/**
 * Closed set of room-management states: Loading, Success or Error. Each state is a stateless
 * singleton, so equality goes by type alone and a switch over the three cases needs no default
 * branch.
 */
public sealed interface ChatRoomManageState {
  public static final class Success implements ChatRoomManageState {
    public static final Success INSTANCE = new Success();

    public static final int $stable = 0;

    private Success() {
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        return !(other instanceof ChatRoomManageState.Success) ? false : true;
      }
    }

    public int hashCode() {
      // A fixed hash is consistent with the type-only equals, since every instance of this state
      // compares equal.
      return -712991989;
    }

    public String toString() {
      return "Success";
    }
  }

  public static final class Error implements ChatRoomManageState {
    public static final Error INSTANCE = new Error();

    public static final int $stable = 0;

    private Error() {
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        return !(other instanceof ChatRoomManageState.Error) ? false : true;
      }
    }

    public int hashCode() {
      return -1908715760;
    }

    public String toString() {
      return "Error";
    }
  }

  public static final class Loading implements ChatRoomManageState {
    public static final Loading INSTANCE = new Loading();

    public static final int $stable = 0;

    private Loading() {
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        return !(other instanceof ChatRoomManageState.Loading) ? false : true;
      }
    }

    public int hashCode() {
      return 1490828356;
    }

    public String toString() {
      return "Loading";
    }
  }
}
