/*
 * Wraps a single boolean saying whether a user is a friend, as an immutable value whose equals and
 * hashCode compare only that flag, so two instances with the same flag are interchangeable in sets
 * and maps.
 */
package app.friend;

/**
 * Represents the friendship status of a given user
 */
public class FriendshipStatus {
    public final boolean friendFlag;

    public FriendshipStatus(boolean friendFlag) {
        this.friendFlag = friendFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendshipStatus that = (FriendshipStatus) o;
        return friendFlag == that.friendFlag;
    }

    @Override
    public int hashCode() {
        return (friendFlag ? 1 : 0);
    }

    public boolean isFriend() {
        return friendFlag;
    }

    @Override
    public String toString() {
        return "LineFriendshipStatus{" +
                "friendFlag=" + friendFlag +
                '}';
    }
}
