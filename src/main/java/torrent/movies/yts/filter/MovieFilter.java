/*
 * Carries the four search criteria as strings and is Serializable, so it can be stored in a Bundle
 * and passed between fragments. It starts from defaults that allow every quality and genre with no
 * rating floor, and toString turns the criteria into query-string pairs.
 */
package torrent.movies.yts.filter;

import java.io.Serializable;

public class MovieFilter implements Serializable
{
    private String quality;
    private String genre;
    private String minimumRating;
    private String sortBy;

    public MovieFilter()
    {
        this.quality = "all";
        this.genre = "all";
        this.minimumRating = "0";
        this.sortBy = "latest";
    }

    public String getQuality()
    {
        return quality;
    }

    public void setQuality(String quality)
    {
        this.quality = quality;
    }

    public String getSortBy()
    {
        return sortBy;
    }

    public void setSortBy(String sortBy)
    {
        this.sortBy = sortBy;
    }

    public String getMinimumRating()
    {
        return minimumRating;
    }

    public void setMinimumRating(String minimumRating)
    {
        this.minimumRating = minimumRating;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    @Override
    public String toString()
    {
        // Values are inserted exactly as stored, so the defaults give
        // quality=all&minimum_rating=0&genre=all&sort_by=latest.
        return "quality=" + getQuality() +
                "&minimum_rating=" + getMinimumRating() +
                "&genre=" + getGenre() +
                "&sort_by=" + getSortBy();
    }
}
