// Stand-in for kotlinx-coroutines (a job's failure handler, shortened name): l takes the cause.
package kotlinx.coroutines;

public interface Q {
    void l(Throwable cause);
}
