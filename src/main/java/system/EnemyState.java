/*
 * Enemy life cycle: waiting to enter, moving, killed, or reached the goal.
 */
package system;

/**
 * 敵の状態を表す、列挙型。
 */
public enum EnemyState {
    MOVING, DEAD, PASSED, WAITING
}
