// Stand-in for the basic module's TipoLogradouro, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

/** Kinds of street. */
public enum TipoLogradouro
{
    RUA, AVENIDA, TRAVESSA, RODOVIA, PRACA
}
