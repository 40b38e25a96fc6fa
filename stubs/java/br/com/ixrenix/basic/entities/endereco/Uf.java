// Stand-in for the basic module's Uf, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

/** The Brazilian states. */
public enum Uf
{
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO
}
