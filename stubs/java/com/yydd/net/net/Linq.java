// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// a small list query (map, first, join).
package com.yydd.net.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class Linq<T> {
    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items;
    }

    public static <T> Linq<T> of(Collection<T> items) {
        return new Linq<>(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public <R> Linq<R> map(Function<T, R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return new Linq<>(result);
    }

    /** The first item, or null when there is none. */
    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public String join(String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) builder.append(separator);
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
