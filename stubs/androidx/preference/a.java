// Stand-in for AndroidX Preference's SummaryProvider under a shortened name (androidx.preference:preference): only the members this project calls.
package androidx.preference;

/** Gives the summary shown for a preference. */
public interface a {
    CharSequence a(Preference preference);
}
