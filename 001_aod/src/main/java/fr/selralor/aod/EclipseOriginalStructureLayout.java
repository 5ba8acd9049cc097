/*
 * Splits each of four named building sites into 48-block tiles and maps every tile to its template
 * id and its offset from the start corner. width, height and depth give a site's full extent, or 0
 * for an unknown site.
 */
package fr.selralor.aod;

import java.util.ArrayList;
import java.util.List;

/**
 * The four original buildings, each saved as templates of at most 48 blocks a side
 * (data/aod_eclipse/structure/&lt;site&gt;/&lt;x&gt;_&lt;y&gt;_&lt;z&gt;.nbt), placed from the building's start corner.
 */
public final class EclipseOriginalStructureLayout {
    private static final int TILE = 48;

    public record Fragment(String template, int x, int y, int z) {}

    private record Size(int width, int height, int depth) {}

    private EclipseOriginalStructureLayout() {}

    private static Size size(String site) {
        return switch (site) {
            case "athalux" -> new Size(96, 44, 96);
            case "eglise" -> new Size(40, 48, 56);
            case "tour_1" -> new Size(22, 46, 22);
            case "tour_2" -> new Size(24, 52, 24);
            default -> null;
        };
    }

    /**
     * An unknown site gives an empty list. Tiles step by 48 on each axis: eglise, at 40 by 48 by
     * 56, gives x 0, y 0 and z 0 and 48, which makes two fragments, <mod id>:eglise/0_0_0 and <mod
     * id>:eglise/0_0_1.
     */
    public static List<Fragment> forSite(String site) {
        Size size = size(site);
        if (size == null) return List.of();
        List<Fragment> fragments = new ArrayList<>();
        for (int x = 0; x < size.width(); x += TILE)
            for (int y = 0; y < size.height(); y += TILE)
                for (int z = 0; z < size.depth(); z += TILE)
                    fragments.add(new Fragment(EclipseMod.MOD_ID + ":" + site + "/" + x / TILE + "_" + y / TILE + "_" + z / TILE, x, y, z));
        return List.copyOf(fragments);
    }

    public static int width(String site) { Size s = size(site); return s == null ? 0 : s.width(); }
    public static int height(String site) { Size s = size(site); return s == null ? 0 : s.height(); }
    public static int depth(String site) { Size s = size(site); return s == null ? 0 : s.depth(); }
}
