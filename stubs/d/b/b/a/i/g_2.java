// Stand-in for the Google Play services failure listener, under the name that the app calls.
package d.b.b.a.i;

public interface g_2 {
    void b(Exception e);
}
