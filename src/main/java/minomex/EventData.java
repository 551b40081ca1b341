package minomex;

/** An event handed to the result page; the page reads nothing of it. */
public final class EventData {
}
