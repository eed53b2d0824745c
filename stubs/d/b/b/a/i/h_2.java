// Stand-in for the Google Play services success listener, under the name that the app calls.
package d.b.b.a.i;

public interface h_2<T> {
    void a(T result);
}
