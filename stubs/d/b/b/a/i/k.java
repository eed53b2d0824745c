// Stand-in for the Google Play services task type, under the name that the app calls: a task that
// is complete when it is returned, holding either its result or the exception that failed it.
package d.b.b.a.i;

public class k<T> {
    private final T result;
    private final Exception exception;

    private k(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> k<T> success(T result) {
        return new k<>(result, null);
    }

    public static <T> k<T> failure(Exception exception) {
        return new k<>(null, exception);
    }

    /** Whether the task succeeded. */
    public boolean o() {
        return exception == null;
    }

    /** The task's result. */
    public T l() {
        return result;
    }

    /** Adds a completion listener; the task is complete, so it is called at once. */
    public k<T> c(f_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Adds a success listener, called at once when the task succeeded. */
    public k<T> g(h_2<T> listener) {
        if (o()) listener.a(result);
        return this;
    }

    /** Adds a failure listener, called at once when the task failed. */
    public k<T> e(g_2 listener) {
        if (!o()) listener.b(exception);
        return this;
    }
}
