/*
 * Facing of an enemy, set from the step between consecutive path points.
 */
package system;

/**
 * 敵の向きを表す列挙型。
 */
public enum EnemyDirection {
    DOWN, UP, LEFT, RIGHT
}
