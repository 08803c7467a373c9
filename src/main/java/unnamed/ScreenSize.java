package unnamed;

// The display size in pixels.
public class ScreenSize {
    public int width;
    public int height;
}
