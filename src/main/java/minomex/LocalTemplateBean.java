/*
 * Holds a template's title, cover and date string, and orders beans newest first by parsing the
 * date. Parsing uses the pattern MM-dd HH:mm:ss in the default locale, with no year, so every date
 * falls in one base year.
 */
package minomex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalTemplateBean implements Comparable<LocalTemplateBean> {
    public String title;
    public String cover;
    public String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public final long parseTime(String time) {
        try {
            // Without a year, 12-31 always counts as later than 01-01. A date that fails to parse
            // prints its stack trace and returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            Date parseData = sdf.parse(time);
            if (parseData != null){
                return parseData.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int compareTo(LocalTemplateBean o) {
        // A bean with a null date sorts before any bean with a date, and two null dates compare
        // equal.
        if (this.date == null) {
            return o.date == null ? 0 : -1;
        }
        if (o.date == null) {
            return 1;
        }

        // The arguments are reversed, so later times come first. With this at 01-02 and o at 01-01
        // the result is -1, placing this first; an unparseable date, read as 0, sorts after every
        // parsed one.
        return Long.compare(this.parseTime(o.date), this.parseTime(this.date));

    }

    @Override
    public String toString() {
        return "LocalTemplateBean{" +
                "date='" + date + '\'' +
                '}';
    }
}
