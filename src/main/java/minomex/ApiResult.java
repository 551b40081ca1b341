package minomex;

import java.util.ArrayList;
import java.util.List;

/** The list a face request's reply parses to; empty until the parser sets it. */
public class ApiResult<T> {
    private List<T> data = new ArrayList<>();

    public final List<T> getData() {
        return data;
    }

    public final void setValue(List<T> data) {
        this.data = data;
    }
}
