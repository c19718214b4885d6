package news.briefly.newbriefly.models;

/**
 * The server's answer to v2/statistics. Callers only wait for it to arrive; none of its content is
 * read.
 */
public class Statistic {
}
