/*
 * Filters files by a rule chosen at construction: type 0 accepts only names of "cpu" plus one
 * digit, so cpu0 through cpu9 but not cpu10, and any other type delegates to q6_2$f.a.
 */
package util;

import com.chartboost.sdk.impl.q6_2$f;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class CpuFileFilter implements FileFilter {
    public final int filterType;

    public CpuFileFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.filterType) {
            case 0:
                return Pattern.matches("cpu[0-9]", file.getName());
            default:
                return q6_2$f.a(file);
        }
    }
}
