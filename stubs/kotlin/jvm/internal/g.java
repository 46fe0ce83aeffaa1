// Stand-in for the Kotlin stdlib (kotlin.jvm.internal.FunctionReferenceImpl, shortened name): a bound function reference; e_2 is the receiver.
package kotlin.jvm.internal;

public class g extends FunctionReferenceImpl {
    protected final Object e_2;

    public g(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, owner, name, signature, flags);
        this.e_2 = receiver;
    }
}
