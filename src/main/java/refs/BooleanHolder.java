package refs;

/** A mutable boolean cell shared by a card and the listener it hands it to (Holder's boolean kind). */
public final class BooleanHolder {

    public boolean value;
}
