/*
 * Constant string arrays; subscriptionSkus and subscriptionMonths both hold three entries in the
 * same order, so matching indexes belong together.
 */
package news.briefly.newbriefly;

public interface AppConfig {

    public static final String[] performanceNotice = { "El desempeño de nuestra App ha sido mejorado" };

    public static final String[] subscriptionSkus = { "brief_rsa_3_months_jan2016", "brief_rsa_6_months_jan2016", "brief_rsa_1_year_jan2016" };
    public static final String[] subscriptionMonths = { "3", "6", "12" };

}
