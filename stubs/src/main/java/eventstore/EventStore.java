package eventstore;

/**
 * Stand-in for Firebase datatransport's event store (transport-runtime is not in the project): cleanUp() drops
 * the stored events that are past their keep time and returns how many went.
 */
public interface EventStore {
    int cleanUp();
}
