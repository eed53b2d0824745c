// Stand-in for the Google Play services completion listener, under the name that the app calls.
package d.b.b.a.i;

public interface f_2<T> {
    void a(k<T> task);
}
