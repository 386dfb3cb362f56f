/*
 * Pairs two ScoreRecord entries as public fields, first and second, with no checks on either.
 */
package cn.zalsara.suibian.models;

public class DuelPair {

    public ScoreRecord first;
    public ScoreRecord second;
}
