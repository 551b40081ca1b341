package minomex;

/** A template's reference to a filter/effect by id. */
public class EffectRef {
    public int id;

    public int getId() {
        return id;
    }
}
