package minomex;

/** What the baby prediction screen asks of its presenter: the two parent photos and the generation. */
public interface PredictionActions {
    void setFirstPath(String path);

    void setSecondPath(String path);

    void startGeneration();
}
