// Stand-in for the finance module's Transacao, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

/** Whether an entry is money in or money out. */
public enum Transacao
{
    CREDITO, DEBITO
}
