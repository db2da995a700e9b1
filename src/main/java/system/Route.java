/*
 * Finds the route by breadth-first search from the start over cells that field.canMove accepts,
 * recording each cell's predecessor. It stops as soon as the goal has one, then walks back from
 * the goal and reverses the result. Breadth-first search gives a route with the fewest steps, and
 * the neighbour order right, down, left, up decides which of several equally short routes is kept.
 * The path is fixed at construction, so a changed field needs a new Route.
 */
package system;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * スタート地点からゴール地点までの、敵が移動する最短経路。
 * 敵は上下左右にだけ進み、タワーのあるマスだけを通れない。
 */
public final class Route {


    /**
     * 経路のマスのリスト。先頭がスタート地点、最後がゴール地点。経路がなければ空。
     */
    private List<FieldPoint> path;


    /**
     * フィールドの現在の配置から最短経路を幅優先探索で求める。
     * @param field 経路を求めるField型のオブジェクトの参照
     */
    protected Route(Field field) {

        FieldPoint startPoint = field.getStartPoint();
        FieldPoint goalPoint = field.getGoalPoint();

        //各マスに、そのマスへ来る直前のマスを記録する。
        FieldPoint[][] previous = new FieldPoint[field.getWidth()][field.getHeight()];
        // The start is its own predecessor, so it is never enqueued again and the walk back has a
        // marked end.
        previous[startPoint.getX()][startPoint.getY()] = startPoint;

        ArrayDeque<FieldPoint> queue = new ArrayDeque<>();
        queue.add(startPoint);

        int[][] steps = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};

        // Ends early once the goal is reached, or when the queue runs dry, which leaves the path
        // empty.
        while (!queue.isEmpty() && previous[goalPoint.getX()][goalPoint.getY()] == null) {

            FieldPoint point = queue.poll();

            for (int[] step : steps) {
                int x = point.getX() + step[0];
                int y = point.getY() + step[1];

                // canMove must reject coordinates outside the field, since previous is indexed
                // right after it.
                if (field.canMove(x, y) && previous[x][y] == null) {
                    previous[x][y] = point;
                    queue.add(new FieldPoint(x, y));
                }
            }
        }

        //ゴールから直前のマスをたどって経路を作る。
        path = new ArrayList<>();

        if (previous[goalPoint.getX()][goalPoint.getY()] != null) {

            FieldPoint point = goalPoint;
            path.add(point);

            // Compares coordinates, because the cells in previous are new objects, not startPoint
            // itself.
            while (!point.isEqualFieldPoint(startPoint)) {
                point = previous[point.getX()][point.getY()];
                path.add(point);
            }

            Collections.reverse(path);
        }
    }


    /**
     * @return 経路のマスのリスト。インデックス0がスタート地点、最後がゴール地点。
     */
    public List<FieldPoint> getPath() {
        return path;
    }


    /**
     * @return スタート地点からゴール地点まで経路があればtrue
     */
    public boolean existPath() {
        return !path.isEmpty();
    }


    /**
     * @param fieldPoint 調べるマスの座標
     * @return そのマスの経路上のインデックス。経路上になければ-1。
     */
    public int isOnPath(FieldPoint fieldPoint) {
        // indexOf uses FieldPoint.equals, so any point with the same coordinates matches.
        return path.indexOf(fieldPoint);
    }

}
