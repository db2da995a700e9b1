/*
 * Holds a width by height grid of cell kinds and of placed tower kinds, with the start at (0,0)
 * and the goal at the opposite corner. The constructor lays out start, goal and a random set of
 * blocks drawn from the seed. Towers are then written through setTowerTypeAt and read back by
 * coordinate. Lookups by FieldPoint forward to the int overloads, and the getters return null off
 * the grid. clone copies both grids, so towers placed on the copy do not touch the original.
 */
package system;

import java.util.Random;

/**
 * ゲーム内の敵、タワーの配置を表すマス。クローンオブジェクトを生成し、
 * タワーや配置状況の変更の前後の対比に使う場合もある。
 */
public final class Field implements Cloneable {


    /**
     * フィールドの各マスの状態を表す縦横2次元の配列。
     */
    private FieldState[][] fieldStateMatrix;


    /**
     * フィールドの各マスに配置されているタワーの種類を表す縦横2次元の配列。タワーがないマスはnull。
     */
    protected TowerType[][] towerTypeMatrix;


    /**
     * スタート地点及びゴール地点。対角線に設置。
     */
    private FieldPoint startPoint, goalPoint;


    /**
     * フィールドの幅。
     */
    private int width;


    /**
     * フィールドの高さ。
     */
    private int height;


    /**
     * 乱数の種。
     */
    private int seed;


    /**
     * <p>指定した大きさのフィールドを生成し、ブロックを配置する。</p>
     * @param width Fieldの幅を設定するためのインデックス値
     * @param height Fieldの高さを設定するためのインデックス値
     * @param seed 乱数生成のための値。0のときは種を指定しない。
     */
    public Field(int width, int height, int seed) {

        this.width = width;
        this.height = height;
        this.seed = seed;

        startPoint = new FieldPoint(0, 0);
        goalPoint = new FieldPoint(this.width - 1, this.height - 1);

        towerTypeMatrix = new TowerType[width][height];
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {

                towerTypeMatrix[w][h] = null;
            }
        }

        fieldStateMatrix = new FieldState[width][height];
        // The state array must exist before initializeFieldStateMatrix fills it.
        initializeFieldStateMatrix();

    }


    /**
     * Fieldの初期状態をセットする。スタート、ゴールを置き、ランダムな位置にブロックを配置する。
     */
    private void initializeFieldStateMatrix() {

        for (int w = 0; w < width; w++) {

            for (int h = 0; h < height; h++) {

                fieldStateMatrix[w][h] = FieldState.PLAIN;
            }
        }

        // START and GOAL are written before blocks are placed, and the block loop only converts
        // PLAIN cells, so it never overwrites them.
        fieldStateMatrix[0][0] = FieldState.START;
        fieldStateMatrix[width - 1][height - 1] = FieldState.GOAL;

        //ブロック設置
        Random rnd;

        // Seed 0 gives an unseeded Random, so layouts differ between runs; any other seed repeats
        // the same block layout for the same size.
        if (this.seed == 0) {
            rnd = new Random();
        } else {
            rnd = new Random(this.seed);
        }

        // The bound is inclusive, so width*height/10 + 1 blocks are placed; for example, a 10 by
        // 10 field gets 11.
        for (int blockNumber = 0; blockNumber <= width * height / 10; blockNumber++) {

            int x = rnd.nextInt(width);
            int y = rnd.nextInt(height);

            //PLAIN以外の場所はスルーし、数え直す。
            if (fieldStateMatrix[x][y] == FieldState.PLAIN) {
                fieldStateMatrix[x][y] = FieldState.BLOCK;
            } else {
                // Decrementing repeats this turn when the chosen cell is not PLAIN, so each
                // counted turn places exactly one new block.
                blockNumber--;
            }
        }
    }


    /**
     * @return Fieldオブジェクトが保持しているseedの値。
     */
    protected int getSeed() {
        return this.seed;
    }


    /**
     * フィールドの幅を返す。
     */
    public int getWidth() {
        return this.width;
    }


    /**
     * フィールドの高さを返す。
     */
    public int getHeight() {
        return this.height;
    }


    /**
     * FieldPoint型のインスタンスの保持している座標（xとy）に
     * 配置されているタワーのTowerType型の値が返る。
     * @param fieldPoint タワーの種類を持っているTowerTypeのマトリックスを参照するための座標
     */
    public TowerType getTowerTypeAt(FieldPoint fieldPoint) {
        return getTowerTypeAt(fieldPoint.getX(), fieldPoint.getY());
    }


    /**
     * 引数のx座標とy座標でtowerTypeMatrixの値を参照し、TowerType型の値を返す。
     * フィールド外の座標ではnullを返す。
     * @param x タワーの種類を持っているTowerTypeのマトリックスを参照するためのx座標
     * @param y タワーの種類を持っているTowerTypeのマトリックスを参照するためのy座標
     */
    public TowerType getTowerTypeAt(int x, int y) {

        // Null is returned both off the grid and on an empty cell, so callers that need to tell
        // these apart check isOnField first, as attackJudgement does.
        if (!isOnField(x,y)) {
            return null;
        }

        return towerTypeMatrix[x][y];
    }


    /**
     * FieldPoint型のインスタンスの保持している座標（xとy）の
     * マスの状態を表すFieldState型の値が返る。
     * @param fieldPoint FieldPoint型のオリジナルオブジェクトの参照
     * @return 引数の座標のFieldState型の値
     */
    public FieldState getFieldStateAt(FieldPoint fieldPoint) {
        return getFieldStateAt(fieldPoint.getX(), fieldPoint.getY());
    }


    /**
     * 引数のx座標とy座標でfieldStateMatrixの値を参照し、FieldState型の値を返す。
     * フィールド外の座標ではnullを返す。
     * @param x fieldStateMatrixを参照するためのx座標
     * @param y fieldStateMatrixを参照するためのy座標
     * @return 参照先のFieldState型の値
     */
    public FieldState getFieldStateAt(int x, int y) {

        if (!isOnField(x,y)) {
            return null;
        }

        return fieldStateMatrix[x][y];
    }


    /**
     * <p>フィールドに配置されているtowerTypeMatrix[][]の値を変える。</p>
     * @param fieldPoint 変更する場所の座標を持っているFieldPoint型のオリジナルオブジェクトの参照
     * @param newTowerType 置き換え先のTowerType型のオリジナルオブジェクトの参照
     */
    protected void setTowerTypeAt(FieldPoint fieldPoint, TowerType newTowerType) {
        setTowerTypeAt(fieldPoint.getX(), fieldPoint.getY(), newTowerType);
    }

    protected void setTowerTypeAt(int x, int y, TowerType newTowerType) {
        // There is no bounds check here, so coordinates off the grid raise
        // ArrayIndexOutOfBoundsException.
        towerTypeMatrix[x][y] = newTowerType;
    }


    /**
     * Fieldのコピーを作る。fieldStateMatrixとtowerTypeMatrixは新しい配列に複製する。
     * @return thisのオブジェクトのクローン
     */
    @Override
    protected Field clone() {

        try {

            // super.clone copies references, so startPoint and goalPoint are shared with the copy,
            // while both grids are replaced below.
            Field newField = (Field) super.clone();

            FieldState[][] newFieldStateMatrix = new FieldState[width][height];

            TowerType[][] newTowerTypeMatrix = new TowerType[width][height];

            for (int w = 0; w < this.width; w++) {

                for (int h = 0; h < this.height; h++) {

                    newFieldStateMatrix[w][h] = this.fieldStateMatrix[w][h];
                    newTowerTypeMatrix[w][h] = this.towerTypeMatrix[w][h];
                }
            }

            //複製した配列をnewFieldのインスタンス変数に渡す
            newField.fieldStateMatrix = newFieldStateMatrix;
            newField.towerTypeMatrix = newTowerTypeMatrix;

            return newField;

        } catch (CloneNotSupportedException cloneNotSupportedException) {
            cloneNotSupportedException.printStackTrace();
        }

        return null;
    }


    /**
     * @return Fieldオブジェクトが保持しているgoalPointの値。
     */
    protected FieldPoint getGoalPoint() {
        return this.goalPoint;
    }


    /**
     * @return Fieldオブジェクトが保持しているstartPointの値。
     */
    protected FieldPoint getStartPoint() {
        return this.startPoint;
    }


    /**
     * タワーを新しく置いてもいいかの判定。（条件1）すでにTowerTypeMatrixにタワーがおいてある場合（条件2）PLAIN以外のマスの場合。
     * @param fieldPoint タワーをセットしたい場所のFieldPoint型のオリジナルオブジェクトの参照
     * @return このフィールドにセットするとき、何か条件に当てはまる場合はfalse。すべて当てはまらなければtrue。
     */
    protected boolean canSetTower(FieldPoint fieldPoint) {
        return canSetTower(fieldPoint.getX(), fieldPoint.getY());
    }


    /**
     * タワーを新しく置いてもいいかの判定。（条件1）すでにTowerTypeMatrixにタワーがおいてある場合（条件2）PLAIN以外のマスの場合。
     * @param x TowerTypeMatrixのタワーおよびブロック配置状況を参照するためのx座標
     * @param y TowerTypeMatrixのタワーおよびブロック配置状況を参照するためのy座標
     * @return このフィールドにセットするとき、何か条件に当てはまる場合はfalse。すべて当てはまらなければtrue。
     */
    protected boolean canSetTower(int x, int y) {

        // Coordinates must lie on the grid because the arrays are read directly; START, GOAL and
        // BLOCK cells all fail the PLAIN test.
        if (towerTypeMatrix[x][y] == null && fieldStateMatrix[x][y] == FieldState.PLAIN) {
            return true;
        }

        return false;
    }


    /**
     * フィールド上でこの場所にタワーがない場合は通れることにする。
     * @param fieldPoint 調べる位置をもつFieldPoint型のオリジナルオブジェクトの参照。
     * @return タワーがない場所ならtrue、タワーが存在する場所やフィールド外ならfalse
     */
    protected boolean canMove(FieldPoint fieldPoint) {
        return canMove(fieldPoint.getX(), fieldPoint.getY());
    }

    /**
     * フィールド上でこの場所にタワーがない場合は通れることにする。
     * @param fieldX 調べる位置のx座標
     * @param fieldY 調べる位置のy座標
     * @return タワーがない場所ならtrue、タワーが存在する場所やフィールド外ならfalse
     */
    protected boolean canMove(int fieldX, int fieldY) {

        // Only the tower grid is checked, so the cell kind, including BLOCK, does not affect the
        // result.
        if (isOnField(fieldX, fieldY) && towerTypeMatrix[fieldX][fieldY] == null) {
            return true;
        }

        return false;
    }


    /**
     * <p>Fieldの上かどうか判定する処理。</p>
     * @param fieldPoint Field上の座標を指すFieldPoint型のオリジナルオブジェクトの参照
     * @return Fieldの範囲外の場所ならfalse、そうでないならtrue
     */
    protected boolean isOnField(FieldPoint fieldPoint) {
        return isOnField(fieldPoint.getX(), fieldPoint.getY());
    }


    /**
     * <p>Fieldの上かどうか判定する処理。</p>
     * @param fieldX Field上の座標を指すインデックスの値
     * @param fieldY Field上の座標を指すインデックスの値
     * @return Fieldの範囲外の場所ならfalse、そうでないならtrue
     */
    protected boolean isOnField(int fieldX, int fieldY) {

        // Bounds are inclusive: with a width of 5, x values from 0 to 4 are on the field.
        if ((fieldX >= 0 && fieldX <= width - 1) && (fieldY >= 0 && fieldY <= height - 1)) {
            return true;
        }

        return false;
    }

}
