/*
 * Draws an animated fill running along a path of cell edges on a grid, then outlines blocks of
 * cells marked -2. painttime starts at the cell stored in the extra row gamedatakuang[Hnum] and
 * asks Library.caicaikan for each cell's edge directions and next cell. It spends the time budget
 * along the way: each straight edge costs paoW2 and some corners add bianW. Pieces inside the
 * budget are drawn filled, the piece on the boundary is clipped, and timex/timey keep the tip of
 * that clipped piece. With ispaint false the same walk only measures the path length.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;

public class Game extends com.fentera.GameEngine.Module {
    /**
     * Tip of the most recently clipped piece in canvas pixels; it is rewritten only when a piece
     * is partly filled, so a frame where everything is full or empty keeps the older value.
     */
    float timex = 0.0F;
    float timey = 0.0F;

    /**
     * Canvas origin of grid cell (0,0); cell (x,y) has its top-left corner at paoX + paoW2*x, paoY
     * + paoH2*y.
     */
    public static int paoX = -1;
    public static int paoY = -1;

    /**
     * Thickness of an edge piece; it is also the time cost of corners of types 0, 1, 4 and 5 and
     * the full length of any corner fill.
     */
    public static int bianW = -1;
    /**
     * Cell width in pixels and the time one straight edge consumes; vertical edges are capped
     * against this value too, not paoH2.
     */
    public static int paoW2 = -1;
    public static int paoH2 = -1;

    /**
     * Grid size scanned by the outline pass: Wnum columns by Hnum rows.
     */
    public static byte Wnum = 8;
    public static byte Hnum = 7;

    /**
     * Indexed [y][x]; rows 0..Hnum-1 hold cell codes, with -2 marking a block to outline, and row
     * Hnum holds the path's start x, start y and the number of cells to walk.
     */
    int[][] gamedatakuang;

    /**
     * Sprite rows: 1 horizontal edges, 2 vertical edges, 3 corners, and 4, 5, 6 their filled
     * counterparts; the column picks the variant, and corners use the type returned by zhuanjiao.
     */
    Bitmap[][] bitmapC;

    /**
     * Returns the total cost of the walked path, whether or not it draws. Example with paoW2 40,
     * bianW 8, time 50: the first edge gets clipWH 50, capped to 40, and is drawn full, so
     * timelong becomes 40. If the next edge turns through a type 0 corner, clipWH2 is 10 and
     * timelong rises to 48. That edge then fills only 2 pixels, while the corner, capped to 8,
     * fills completely, and timelong ends at 88.
     */
    public int painttime(Canvas g, boolean ispaint, int time) {
        int timelong = 0;
        boolean frist;
        int tempidX = gamedatakuang[Game.Hnum][0];
        int tempidY = gamedatakuang[Game.Hnum][1];

        int tempbf = 0;
        // Runs once per cell on the path; the count also comes from the metadata row.
        for (int index = 0; index < gamedatakuang[Game.Hnum][2]; index++) {
            // Entries 0..3 are direction codes 1..4 for the edges to draw in this cell, in order;
            // entries 4 and 5 are the next cell's x and y.
            byte[] tempsxzy = garnozo.playplus.hd.Library.caicaikan(gamedatakuang[tempidY][tempidX]);
            frist = true;
            for (int i = 0; i < 4; i++) {
                // A zero code ends this cell's edge list early.
                if (tempsxzy[i] == 0) break;
                int[] tempxy = null;
                int clipWH2 = -1;
                if (tempbf > 0) {
                    // A corner is only possible after a previous edge, which may belong to the
                    // prior cell because tempbf survives across cells; frist marks the cell's
                    // first edge. The result holds x, y and the corner type, with -1 meaning no
                    // corner.
                    tempxy = zhuanjiao(tempsxzy[i], tempbf, frist, tempidX, tempidY);
                    if (tempxy[2] != -1) {
                        // The corner's budget is taken before its cost is added, so it starts
                        // filling as soon as the previous edge is full.
                        clipWH2 = time - timelong;
                        switch (tempxy[2]) {
                            case 0:
                            case 1:
                            case 4:
                            case 5: {
                                // Only these corner types cost time; the others are drawn but add
                                // nothing.
                                timelong += bianW;
                            }
                            break;
                        }
                    }
                }

                // Budget left for this edge; zero or less leaves only the empty sprite.
                int clipWH = time - timelong;

                // After capping, equality means fully filled, which selects the unclipped fill
                // sprite below.
                if (clipWH > paoW2) clipWH = paoW2;
                // Codes 1 to 4 are the top, right, bottom and left edges of the cell, and each
                // fill grows in travel direction (rightwards, downwards, leftwards, upwards), so
                // the path runs clockwise around a cell.
                if (ispaint) {
                    switch (tempsxzy[i]) {
                        // The top edge sprite sits bianW above the cell's top line.
                        case 1: {
                            g.drawBitmap(bitmapC[1][0], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[4][0], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, null);
                            } else if (clipWH > 0) {
                                g.save();
                                g.clipRect(paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, paoX + Game.paoW2 * tempidX + clipWH, paoY + Game.paoH2 * tempidY - bianW + bitmapC[4][0].getHeight());
                                g.drawBitmap(bitmapC[4][0], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, null);
                                g.restore();
                                // The tip is the leading side of the clip, centred across the
                                // sprite's thickness.
                                this.timex = (float) (paoX + Game.paoW2 * tempidX + clipWH);
                                this.timey = (float) (paoY + Game.paoH2 * tempidY - bianW + bitmapC[4][0].getHeight() / 2.0F);
                            }
                        }
                        break;
                        // The right edge starts paoW2 from the cell's left side and fills
                        // downward.
                        case 2: {
                            g.drawBitmap(bitmapC[2][0], paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[5][0], paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, null);
                            } else if (clipWH > 0) {
                                g.save();
                                g.clipRect(paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, paoX + Game.paoW2 * tempidX + paoW2 + bitmapC[5][0].getWidth(), paoY + Game.paoH2 * tempidY + clipWH);
                                g.drawBitmap(bitmapC[5][0], paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, null);
                                g.restore();
                                this.timex = (float) (paoX + Game.paoW2 * tempidX + Game.paoW2 + bitmapC[5][0].getWidth() / 2.0F);
                                this.timey = (float) (paoY + Game.paoH2 * tempidY + clipWH);
                            }
                        }
                        break;
                        case 3: {
                            g.drawBitmap(bitmapC[1][1], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY + paoH2, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[4][1], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY + paoH2, null);
                            } else if (clipWH > 0) {
                                g.save();
                                // The clip spans from paoW2 - clipWH to the cell's right end, so
                                // the fill appears at the right and extends left.
                                g.clipRect(paoX + Game.paoW2 * tempidX + paoW2 - clipWH, paoY + Game.paoH2 * tempidY + paoH2, paoX + Game.paoW2 * tempidX + paoW2 - clipWH + clipWH, bitmapC[4][1].getHeight() + paoY + Game.paoH2 * tempidY + paoH2);
                                g.drawBitmap(bitmapC[4][1], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY + paoH2, null);
                                g.restore();
                                this.timex = (float) (paoX + Game.paoW2 * tempidX + paoW2 - clipWH);
                                this.timey = (float) (paoY + Game.paoH2 * tempidY + paoH2 + bitmapC[4][1].getHeight() / 2.0F);
                            }
                        }
                        break;
                        // The left edge sits bianW left of the cell and its fill is clipped from
                        // the bottom upward.
                        case 4: {
                            g.drawBitmap(bitmapC[2][1], paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[5][1], paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY, null);
                            } else if (clipWH > 0) {
                                g.save();
                                g.clipRect(paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY + paoH2 - clipWH, paoX + Game.paoW2 * tempidX - bianW + bitmapC[5][1].getWidth(), paoY + Game.paoH2 * tempidY + paoH2 - clipWH + clipWH);
                                g.drawBitmap(bitmapC[5][1], paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY, null);
                                g.restore();
                                this.timex = (float) (paoX + Game.paoW2 * tempidX - bianW + bitmapC[5][1].getWidth() / 2.0F);
                                this.timey = (float) (paoY + Game.paoH2 * tempidY + paoH2 - clipWH);
                            }
                        }
                        break;
                    }
                }
                // Each edge counts a full paoW2 even when only partly drawn, so timelong tracks
                // path length up to this point, not time spent.
                timelong += paoW2;
                // The corner is drawn after the edge so it overlays the joint; tempxy is set here
                // because tempbf > 0 means zhuanjiao was called.
                if (tempbf > 0 && tempxy[2] != -1 && ispaint) {
                    // Same capping rule as for edges, with bianW as the full length.
                    if (clipWH2 > bianW) clipWH2 = bianW;
                    g.drawBitmap(bitmapC[3][tempxy[2]], tempxy[0], tempxy[1], null);

                    if (clipWH2 == bianW) {
                        g.drawBitmap(bitmapC[6][tempxy[2]], tempxy[0], tempxy[1], null);
                    } else if (clipWH2 > 0) {
                        g.save();
                        // Even corner types fill from their bottom up, odd types from their top
                        // down.
                        switch (tempxy[2]) {
                            case 0:
                            case 2:
                            case 4:
                            case 6: {
                                g.clipRect(tempxy[0], tempxy[1] + bianW - clipWH2, tempxy[0] + bitmapC[6][tempxy[2]].getWidth(), tempxy[1] + bianW);
                            }
                            break;
                            case 1:
                            case 3:
                            case 5:
                            case 7: {
                                g.clipRect(tempxy[0], tempxy[1], tempxy[0] + bitmapC[6][tempxy[2]].getWidth(), tempxy[1] + clipWH2);
                            }
                            break;
                        }
                        g.drawBitmap(bitmapC[6][tempxy[2]], tempxy[0], tempxy[1], null);
                        g.restore();
                        this.timex = (float) (tempxy[0] + bitmapC[6][tempxy[2]].getWidth() / 2.0F);
                        this.timey = (float) (tempxy[1] + bitmapC[6][tempxy[2]].getHeight() / 2.0F);
                    }
                }

                // Kept so the next edge, in this cell or the next, can pick the corner between
                // them.
                tempbf = tempsxzy[i];
                frist = false;
            }
            // Moves to the next cell named by caicaikan for the current cell.
            tempidX = tempsxzy[4];
            tempidY = tempsxzy[5];
        }

        // draw the borders and corners around cells marked -2
        if (ispaint) {
            // First pass: each -2 cell gets an edge sprite on every side whose neighbour is not
            // -2, so touching -2 cells merge into one outlined block. Neighbour reads at x±1 and
            // y±1 have no range checks, so every -2 cell needs a valid array cell on each side.
            int x, y;
            for (x = 0; x < Wnum; x++) {
                for (y = 0; y < Hnum; y++) {
                    if (gamedatakuang[y][x] == -2) {
                        if (gamedatakuang[y - 1][x] != -2) {
                            g.drawBitmap(bitmapC[1][0], paoX + Game.paoW2 * x, paoY + Game.paoH2 * y, null);
                        }
                        if (gamedatakuang[y][x + 1] != -2)
                            g.drawBitmap(bitmapC[2][1], paoX + Game.paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y, null);
                        if (gamedatakuang[y + 1][x] != -2) {
                            g.drawBitmap(bitmapC[1][1], paoX + Game.paoW2 * x, paoY + Game.paoH2 * y + paoH2 - bianW, null);
                        }
                        if (gamedatakuang[y][x - 1] != -2)
                            g.drawBitmap(bitmapC[2][0], paoX + Game.paoW2 * x, paoY + Game.paoH2 * y, null);
                    }
                }
            }
            // Second pass, run after all edges so corners lie on top. Where two adjoining sides
            // are open, an outer corner goes inside the cell; where one side is open but the
            // diagonal across it is -2, the outline turns inward and an inner corner is drawn just
            // outside the cell.
            for (x = 0; x < Wnum; x++) {
                for (y = 0; y < Hnum; y++) {
                    if (gamedatakuang[y][x] == -2) {
                        if (gamedatakuang[y - 1][x] != -2) {
                            if (gamedatakuang[y][x + 1] != -2) {
                                g.drawBitmap(bitmapC[3][6], paoX + paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y, null);
                            } else if (gamedatakuang[y - 1][x + 1] == -2) {
                                g.drawBitmap(bitmapC[3][2], paoX + paoW2 * x + paoW2, paoY + Game.paoH2 * y, null);
                            }
                        }

                        if (gamedatakuang[y][x + 1] != -2) {
                            if (gamedatakuang[y + 1][x] != -2)
                                g.drawBitmap(bitmapC[3][2], paoX + paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y + paoH2 - bianW, null);
                            else if (gamedatakuang[y + 1][x + 1] == -2)
                                g.drawBitmap(bitmapC[3][3], paoX + paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y + paoH2, null);
                        }

                        if (gamedatakuang[y + 1][x] != -2) {
                            if (gamedatakuang[y][x - 1] != -2)
                                g.drawBitmap(bitmapC[3][3], paoX + paoW2 * x, paoY + paoH2 * y + paoH2 - bianW, null);
                            else if (gamedatakuang[y + 1][x - 1] == -2)
                                g.drawBitmap(bitmapC[3][7], paoX + paoW2 * x - bianW, paoY + paoH2 * y + paoH2 - bianW, null);
                        }

                        if (gamedatakuang[y][x - 1] != -2) {
                            if (gamedatakuang[y - 1][x] != -2)
                                g.drawBitmap(bitmapC[3][7], paoX + paoW2 * x, paoY + Game.paoH2 * y, null);
                            else if (gamedatakuang[y - 1][x - 1] == -2)
                                g.drawBitmap(bitmapC[3][6], paoX + paoW2 * x, paoY + Game.paoH2 * y - bianW, null);
                        }
                    }
                }
            }

        }
        // Sum of paoW2 per edge and bianW per costly corner; the outline pass adds nothing.
        return timelong;
    }


}
