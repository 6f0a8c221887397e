package org.cyberix.android.app.chats.chatroom_managment.presentation.add_users;

/**
 * Closed set of add-users states: Loading, Success or Error. Each state is a stateless singleton,
 * so equality goes by type alone and a switch over the three cases needs no default branch.
 */
public sealed interface AddUsersState {
  public static final class Success implements AddUsersState {
    public static final Success INSTANCE = new Success();

    public static final int $stable = 0;

    private Success() {
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        return !(other instanceof AddUsersState.Success) ? false : true;
      }
    }

    public int hashCode() {
      // A fixed hash is consistent with the type-only equals, since every instance of this state
      // compares equal.
      return 1621621516;
    }

    public String toString() {
      return "Success";
    }
  }

  public static final class Error implements AddUsersState {
    public static final Error INSTANCE = new Error();

    public static final int $stable = 0;

    private Error() {
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        return !(other instanceof AddUsersState.Error) ? false : true;
      }
    }

    public int hashCode() {
      return 1208793937;
    }

    public String toString() {
      return "Error";
    }
  }

  public static final class Loading implements AddUsersState {
    public static final Loading INSTANCE = new Loading();

    public static final int $stable = 0;

    private Loading() {
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else {
        return !(other instanceof AddUsersState.Loading) ? false : true;
      }
    }

    public int hashCode() {
      return -469525435;
    }

    public String toString() {
      return "Loading";
    }
  }
}
