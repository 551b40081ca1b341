package minomex;

/**
 * Handed along with AI-face uploads (ChangeFaceApi); no caller calls a member of it, so it has none.
 */
public interface ApiCallback {
}
