package minomex;

/**
 * One face of an appearance-score reply: its index, gender, ages, score, description and box, the
 * size of the image the box is measured in, the uploaded image's checksum, rate, fortune and the
 * reply id.
 */
public final class AppearanceScore {
    public final int index;
    public final String gender;
    public final int age;
    public final int realAge;
    public final int score;
    public final String desc;
    private final FaceLocation rect;
    private final int sourceWidth;
    public final int sourceHeight;
    public final String checksum;
    public final String rate;
    public final FortuneResult fortune;
    private final String id;

    public AppearanceScore(int index, String gender, int age, int realAge, int score, String desc, FaceLocation rect,
            int sourceWidth, int sourceHeight, String checksum, String rate, FortuneResult fortune, String id) {
        this.index = index;
        this.gender = gender;
        this.age = age;
        this.realAge = realAge;
        this.score = score;
        this.desc = desc;
        this.rect = rect;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.checksum = checksum;
        this.rate = rate;
        this.fortune = fortune;
        this.id = id;
    }

    public FaceLocation getRect() {
        return rect;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public String getId() {
        return id;
    }
}
