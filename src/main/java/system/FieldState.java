/*
 * Cell kinds; a tower may be placed only on a PLAIN cell.
 */
package system;

/**
 * マスの状態を表す列挙型。
 */
public enum FieldState {
    PLAIN, BLOCK, START, GOAL
}
