/*
 * Static helpers: null-tolerant emptiness and equality checks, number parsing with fallbacks,
 * diffs between string-keyed maps, and conversion between ";"-separated path strings and File
 * lists.
 */
package com.norvarel.qukan.patch.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class ValueUtil {

    public static boolean isEmpty(CharSequence s) {
        return null == s || s.length() <= 0;
    }

    public static boolean isEmpty(Object[] s) {
        return null == s || s.length <= 0;
    }

    public static boolean isEmpty(Collection s) {
        return null == s || s.isEmpty();
    }

    /**
     * Two nulls compare equal through the identity check. A single null gives false.
     */
    public static boolean isEquals(Object left, Object right) {
        if (left == right) return true;
        return left != null && right != null && left.equals(right);
    }

    /**
     * Returns the default for null, empty, or unparsable input. For example, "12a" gives the
     * default and "-5" gives -5.
     */
    public static long parseLong(String content, long defaultValue) {
        if (!ValueUtil.isEmpty(content)) {
            try {
                return Long.valueOf(content);
            } catch (Exception e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Values that do not fit in an int, such as "3000000000", throw inside valueOf and fall back
     * to the default.
     */
    public static int parseInt(String content, int defaultValue) {
        if (!ValueUtil.isEmpty(content)) {
            try {
                return Integer.valueOf(content);
            } catch (Exception e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Unlike isEquals, two nulls throw here. A single null returns false.
     */
    public static boolean equalsIgnoreCase(String origin, String target) {
        if ((null == origin && null == target)) {
            throw new IllegalArgumentException("The input at least has one value is not empty!");
        }
        return origin != null && target != null && origin.equalsIgnoreCase(target);
    }

    public static boolean equals(String origin, String target) {
        if ((null == origin && null == target)) {
            throw new IllegalArgumentException("The input at least has one value is not empty!");
        }
        return origin != null && target != null && origin.equals(target);
    }

    public static boolean equals(Object origin, Object target) {
        if ((null == origin && null == target)) {
            throw new IllegalArgumentException("The input at least has one value is not empty!");
        }
        return origin != null && target != null && origin.equals(target);
    }

    /**
     * Returns null, not an empty list, when source is null or empty. Otherwise it returns the
     * source keys whose value is missing from ref or differs from it. For example, source
     * {a:1,b:2} and ref {a:1,b:3} give [b]. Keys found only in ref are ignored.
     */
    public static <T> Collection<String> diff(Map<String, T> source, Map<String, T> ref) {

        Collection<String> result = null;

        if (source != null && !source.isEmpty()) {

            if (ref == null || ref.isEmpty()) {

                result = new ArrayList<String>(source.keySet());

            } else {

                result = new ArrayList<String>();

                for (Map.Entry<String, T> element : source.entrySet()) {

                    T target = ref.get(element.getKey());

                    // target is non-null at the equals call, so the two-null exception cannot be
                    // raised here.
                    if (target == null || !ValueUtil.equals(target, element.getValue())) {

                        result.add(element.getKey());
                    }
                }
            }
        }

        return result;
    }


    /**
     * Results go into the collections the caller supplies. A key whose value changed is added to
     * both of them. For example, source {p:v1} and target {p:v2,q:v3} give modified {p,q} and
     * deleted {p}.
     */
    public static void diff(Map<String, String> source, Map<String, String> target, Collection<String> deleted, Collection<String> modified) {
        // When both maps are empty, the output collections are left untouched.
        if ((source == null || source.isEmpty()) && (target == null || target.isEmpty())) {
            //两个都是空的
            return;
        } else if (source == null || source.isEmpty()) {
            //老集合为空，代表全都是新集合
            modified.addAll(target.keySet());
        } else if (target == null || target.isEmpty()) {
            //新集合为空，那么所有补丁都被删除了
            deleted.addAll(source.keySet());
        } else {
            //新老集合都不为空，比较有差别就将差异处理

            Set<String> keys = new HashSet<>();
            keys.addAll(source.keySet());
            keys.addAll(target.keySet());
            for (String key : keys) {
                String sourceValue = source.get(key);
                String targetValue = target.get(key);

                // The emptiness test runs first, so equals is reached only when at least one value
                // is non-null and never throws.
                if (!TextUtils.isEmpty(targetValue) && !ValueUtil.equals(sourceValue, targetValue)) {
                    modified.add(key);
                }

                if (!TextUtils.isEmpty(sourceValue) && !ValueUtil.equals(sourceValue, targetValue)) {
                    deleted.add(key);
                }

            }

        }
    }

    /**
     * Splits on ";" and skips empty segments, then resolves each piece against workSpace. For
     * example, "a;;b;" gives [workSpace/a, workSpace/b].
     */
    public static List<File> expend(File workSpace, String content) {
        List<File> result = new LinkedList<File>();
        if (!TextUtils.isEmpty(content)) {
            String[] paths = content.split(";");
            if (paths != null && paths.length > 0) {
                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)) {
                        result.add(new File(workSpace, path));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same splitting as the overload above, but each path is used as given, with no base
     * directory.
     */
    public static List<File> expend(String content) {
        List<File> result = new LinkedList<File>();
        if (content == null || content.isEmpty()) {
            return result;
        }
        String[] paths = content.split(";");
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    result.add(new File(path));
                }
            }
        }
        return result;
    }

    /**
     * 对传入的字符串进行规范化，只剩下字母与数字
     */
    public static String normally(String input) {
        // Null or empty input is returned unchanged. Otherwise only ASCII letters and digits are
        // kept, so "v1.2-beta" becomes "v12beta".
        if (!TextUtils.isEmpty(input)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (char sig : input.toCharArray()) {
                if ((sig >= 'a' && sig <= 'z') ||
                        (sig >= 'A' && sig <= 'Z') ||
                        (sig >= '0' && sig <= '9')) {
                    stringBuilder.append(sig);
                }
            }
            return stringBuilder.toString();
        }

        return input;
    }

    /**
     * Writes each absolute path followed by ";", so the result ends with a separator, which expend
     * accepts. Files with an empty name are skipped. A null or empty list gives "".
     */
    public static String merge(List<File> input) {
        String result = "";
        if (input != null && !input.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (File separate : input) {
                if (!TextUtils.isEmpty(separate.getName())) {
                    stringBuilder.append(separate.getAbsoluteFile()).append(";");
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }
}
