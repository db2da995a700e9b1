/*
 * Enemy kinds; calculateMoney maps each kind to a reward amount.
 */
package system;

/**
 * 敵自身の種類を表す、列挙型。
 * 倒した時に得られる報酬の照合に使用する。
 */
public enum EnemyType {
    NORMAL, STRONG, TOUGH, SPEEDY, RARE, SWIFT, MIDDLE
}
