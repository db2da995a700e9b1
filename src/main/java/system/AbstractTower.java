package system;

import java.util.ArrayList;
import java.util.List;

/**
 * タワーの抽象クラス。タワーはこのクラスの派生クラスとして生成する。
 * 各タワーは攻撃範囲の決め方、攻撃方法に違いがあるため、これらの処理を
 * サブクラスの各タワーに記述する。
 */
abstract class AbstractTower implements Cloneable {


    /**
     * タワーの購入費を取得する。
     * @return タワーの購入費
     */
    abstract int getCost();


    /**
     * タワーの攻撃力を取得する。
     * @return タワーの攻撃力
     */
    abstract int getAttackPower();


    /**
     * 指定したマスを中心にタワーの攻撃範囲を計算する。
     * タワーの種類に応じて攻撃範囲の決め方は異なるので、このメソッドはサブクラスに記述する。
     * @param x 中心となるマスのx座標
     * @param y 中心となるマスのy座標
     * @param field 操作対象のField型のオブジェクトの参照
     * @return タワーの攻撃範囲となる場所を保持したList型のオブジェクトの参照
     */
    abstract List<FieldPoint> calculateAttackRange(int x, int y, Field field);


    /**
     * 位置を渡して、敵に対して攻撃を行う。
     * タワーの種類に応じて攻撃方法は異なるので、このメソッドはサブクラスに記述する。
     * @param fieldPoint 攻撃の中心となる位置を保持したFieldPoint型のオブジェクトの参照
     * @param enemyWave 操作対象となるEnemyWave型のオブジェクトの参照
     * @param field 操作対象となるField型のオブジェクトの参照
     */
    abstract void attackEnemyWave(FieldPoint fieldPoint, EnemyWave enemyWave, Field field);


    /**
     * <p>座標を渡して敵に対して攻撃を行う。</p>
     * <p>また、タワーの種類に応じて攻撃方法は異なるので、
     * このメソッドはサブクラスに記述する。</p>
     * @param x 攻撃の中心となるマスのx座標
     * @param y 攻撃の中心となるマスのy座標
     * @param enemyWave 操作対象となるEnemyWave型のオブジェクトの参照
     * @param field 操作対象となるField型のオブジェクトの参照
     */
    abstract void attackEnemyWave(int x, int y, EnemyWave enemyWave, Field field);


    /**
     * 攻撃範囲からフィールド外のマスとタワーが置いてあるマスを取り除く。
     * @param attackRanges タワーの攻撃範囲を1マスごと保持したList型のオブジェクトの参照
     * @param field 攻撃範囲にタワーがおいてないかを確認するための、Field型のオブジェクトの参照
     * @return フィールド外のマスとタワーが置いてあるマスを取り除いたList型のオブジェクトの参照。
     */
    protected List<FieldPoint> attackJudgement(List<FieldPoint> attackRanges, Field field) {

        // A new list is built, so the caller's list is left unchanged. An empty input gives an
        // empty result.
        List<FieldPoint> newAttackRanges = new ArrayList<>();

        for (FieldPoint rangePoint : attackRanges) {
            // isOnField is checked first because getTowerTypeAt also returns null off the field. A
            // null tower type alone would therefore let out-of-field cells through.
            if (field.isOnField(rangePoint) && field.getTowerTypeAt(rangePoint) == null) {
                newAttackRanges.add(rangePoint);
            }
        }

        return newAttackRanges;
    }

}
