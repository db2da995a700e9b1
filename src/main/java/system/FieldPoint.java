package system;

/**
 * フィールド上のマスの座標を表すクラス。座標が同じなら等しいとみなす。
 */
public final class FieldPoint {


    /**
     * マスのx座標とy座標。
     */
    private final int x, y;


    /**
     * 座標を指定してFieldPointを生成する。
     * @param x マスのx座標
     * @param y マスのy座標
     */
    public FieldPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }


    /**
     * @return マスのx座標
     */
    public int getX() {
        return x;
    }


    /**
     * @return マスのy座標
     */
    public int getY() {
        return y;
    }


    /**
     * 座標が同じかどうかを判定する。
     * @param fieldPoint 比べる座標
     * @return x座標とy座標がともに同じならtrue
     */
    public boolean isEqualFieldPoint(FieldPoint fieldPoint) {
        return fieldPoint != null && x == fieldPoint.x && y == fieldPoint.y;
    }


    /**
     * List.removeなどが座標で比べられるように、isEqualFieldPointと同じ判定をする。
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof FieldPoint && isEqualFieldPoint((FieldPoint) object);
    }


    @Override
    public int hashCode() {
        return 31 * x + y;
    }

}
