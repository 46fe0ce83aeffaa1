// Stand-in for kotlinx-coroutines (a Job subtype, shortened name): only tested with instanceof.
package kotlinx.coroutines;

public interface p extends Job {
}
