package c.g.a.d;

public class b_2 extends c.g.a.a_2 {
    /**
     * One scale value per slot, all starting at 1.0 so nothing looks shrunk before an animator
     * updates them.
     */
    public float[] i = {1.0f, 1.0f, 1.0f};

    public b_2() {
    }
}
