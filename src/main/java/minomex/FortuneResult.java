/*
 * An immutable holder for the fortune fields of an appearance-score reply. Every value, including
 * the indices and the lucky number, is kept as a String.
 */
package minomex;

/** The fortune part of an appearance-score reply. */
public final class FortuneResult {
    public final String compositeIndex;
    public final String loveIndex;
    public final String workIndex;
    public final String financialIndex;
    public final String healthIndex;
    public final String luckyColor;
    public final String luckyNumber;
    public final String todayOverview;

    /**
     * Takes eight Strings in field order with no null checks, so any field may be null.
     */
    public FortuneResult(String compositeIndex, String loveIndex, String workIndex, String financialIndex,
            String healthIndex, String luckyColor, String luckyNumber, String todayOverview) {
        this.compositeIndex = compositeIndex;
        this.loveIndex = loveIndex;
        this.workIndex = workIndex;
        this.financialIndex = financialIndex;
        this.healthIndex = healthIndex;
        this.luckyColor = luckyColor;
        this.luckyNumber = luckyNumber;
        this.todayOverview = todayOverview;
    }
}
