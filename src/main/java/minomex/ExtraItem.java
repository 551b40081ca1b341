package minomex;

/** An extra entry for the promotion tab's list (nothing in this tree makes one yet). */
public class ExtraItem {
}
