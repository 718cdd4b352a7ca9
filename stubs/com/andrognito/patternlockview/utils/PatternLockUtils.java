// Stand-in for andrognito patternlockview's PatternLockUtils (not on Maven Central).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            s.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return s.toString();
    }
}
