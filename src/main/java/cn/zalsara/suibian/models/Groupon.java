package cn.zalsara.suibian.models;

/**
 * A group-buying offer of a place: its picture, name, prices and how many bought it.
 */
public class Groupon {

    public String name;
    public String imageUrl;
    public float currentPrice;
    public float listPrice;
    public int purchaseCount;
}
