package system;

/**
 * コマンドを保持する、Commandクラス。
 * 対象の座標とタワーの種類を保持する。
 */
public final class Command {


    /**
     * タワーを建てたい場所の座標を保持したFieldPoint型のオブジェクト
     */
    private FieldPoint fieldPoint;


    /**
     * コマンドの種類を表す列挙型のオブジェクト
     */
    private TowerType towerType;


    /**
     * 座標とタワーの種類を指定してコマンドを生成する。
     * @param fieldPoint 対象となる座標
     * @param towerType タワーの種類
     */
    public Command(FieldPoint fieldPoint, TowerType towerType) {
        // Both values are stored as given, with no null check. Since the fields are private, they
        // are read back only through the getters below.
        this.fieldPoint = fieldPoint;
        this.towerType = towerType;
    }


    /**
     * @return タワーを建てたい場所の座標を返す。
     */
    protected FieldPoint getFieldPoint() {
        return fieldPoint;
    }


    /**
     * @return コマンドの種類を表す列挙型を返す。
     */
    protected TowerType getTowerType() {
        return towerType;
    }


}
