package minomex;

/** An entry the promotion tab's list shows below its promotions (nothing in this tree makes one yet). */
public class ListItem {
}
